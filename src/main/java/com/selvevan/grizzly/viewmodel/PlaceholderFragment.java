/*
 * Adds nothing to BaseFragment; it only sets the binding type to PlaceholderBinding.
 */
package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.binding.PlaceholderBinding;

public class PlaceholderFragment extends BaseFragment<PlaceholderBinding> {

}
