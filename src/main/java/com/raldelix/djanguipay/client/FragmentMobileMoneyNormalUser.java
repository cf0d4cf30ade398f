/*
 * Abstract android.app.Fragment subclass with no members beyond a public no-argument constructor.
 */
package com.raldelix.djanguipay.client;

import android.app.Fragment;

public abstract class FragmentMobileMoneyNormalUser extends Fragment {


    public FragmentMobileMoneyNormalUser() {
        // Required empty public constructor
    }

}
