// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, a modified module, not served): the base of the kit's
// fragments.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
