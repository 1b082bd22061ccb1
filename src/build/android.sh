#!/bin/bash
# The Android build steps that Maven has no plugin for, run in generate-sources:
# unpacks the AARs that copy-dependencies brought into target/aar, makes R and the resource apk
# with Debian's aapt, and builds the native library's stand-in with gcc.
# Arguments: the target folder and java.home.
set -euo pipefail
target=$1
java_home=$2
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/native"

res=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt does not take <id name="x"/>.
    find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# android:lStar (API 31), which androidx.core uses and Debian's framework-res lacks.
mkdir -p "$work/lstar/res/values"
echo '<manifest package="android"/>' > "$work/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$work/lstar/res/values/attrs.xml"
aapt package -f -x -M "$work/lstar/AndroidManifest.xml" -S "$work/lstar/res" -I "$framework" -F "$work/lstar.apk" 2> "$work/lstar.log"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -I "$work/lstar.apk" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" 2> "$work/aapt.log" || { cat "$work/aapt.log"; exit 1; }

gcc -shared -fPIC -I "$java_home/include" -I "$java_home/include/linux" \
  -o "$target/native/libcocos2dcpp.so" stubs/native/cocos2dcpp.c
