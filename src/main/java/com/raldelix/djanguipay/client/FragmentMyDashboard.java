package com.raldelix.djanguipay.client;

import android.app.Fragment;

/**
 * Abstract, so it is only ever created through a concrete subclass.
 */
public abstract class FragmentMyDashboard extends Fragment {
}
