/*
 * ViewModel with an injectable no-argument constructor; it holds no state.
 */
package com.brivania.coolimage.lorvinia

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class ComponentViewModel @Inject constructor(
): ViewModel() {}
