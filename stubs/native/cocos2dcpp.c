/* Stand-in for the game's native library libcocos2dcpp (the cocos2d-x C++ game): only the two
 * natives of AppActivity that its Java code calls, each logging through android.util.Log under
 * the tag "cocos2dcpp". */
#include <jni.h>

static void logLine(JNIEnv *env, jstring text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_savePay(JNIEnv *env, jclass cls) {
    logLine(env, (*env)->NewStringUTF(env, "savePay"));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_showAlert(JNIEnv *env, jclass cls, jstring message) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    logLine(env, (*env)->CallObjectMethod(env, (*env)->NewStringUTF(env, "showAlert: "), concat, message));
}
