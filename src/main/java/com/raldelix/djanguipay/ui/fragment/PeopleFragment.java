/*
 * Abstract toolbar fragment that takes on the PersonView contract without adding any members.
 */
package com.raldelix.djanguipay.ui.fragment;

import base.BaseToolbarFragment;
import views.PersonView;

public abstract class PeopleFragment extends BaseToolbarFragment implements PersonView {
}
