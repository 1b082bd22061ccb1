// Stand-in for the cocos2d-x engine's Cocos2dxActivity: only the host activity that AppActivity
// extends, a FragmentActivity so that LoadingScreenFragment has a host. The engine is not rebuilt.
package org.cocos2dx.lib;

import androidx.fragment.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
}
