/*
 * Declares a presenter type that adds nothing to BasePresenter.
 */
package com.oblania.oblania18.Presenter

import com.oblania.oblania18.Base.BasePresenter

interface TestingPresenter : BasePresenter {
}
