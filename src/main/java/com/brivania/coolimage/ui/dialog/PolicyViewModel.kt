/*
 * Passes the repository's stored policy-agreement state straight through, so a screen can read it
 * from a view model.
 */
package com.brivania.coolimage.ui.dialog

import androidx.lifecycle.ViewModel
import com.brivania.coolimage.repository.DataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PolicyViewModel @Inject constructor(
    dataStoreRepository: DataStoreRepository,
) : ViewModel() {
    val policyFlagState = dataStoreRepository.policyFlagState
}
