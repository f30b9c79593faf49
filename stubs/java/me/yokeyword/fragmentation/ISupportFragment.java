// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), built on androidx fragments;
// only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void start(ISupportFragment toFragment);

    void startForResult(ISupportFragment toFragment, int requestCode);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    boolean onBackPressedSupport();
}
