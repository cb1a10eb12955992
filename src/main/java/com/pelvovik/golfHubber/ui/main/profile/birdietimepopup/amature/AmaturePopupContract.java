/*
 * Declares the contract for the amateur popup. The fragment implements View, the presenter
 * implements Presenter and Interactor.Callback, and the interactor implements Interactor. A promo
 * code therefore flows from the view to the presenter to the interactor, and results return
 * through Callback to the presenter and then to the View.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import com.pelvovik.golfHubber.data.remote.PopupPromo;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public class AmaturePopupContract {

    //view

    public interface View extends BaseView<Presenter> {

        void onGetPromo(PopupPromo popup);

        void onGetPromoError();

        void setProgress(boolean status);
    }

    //presenter

    public interface Presenter extends BasePresenter {

        void onGetPromocode(String promo);
    }

    //Interactor

    interface Interactor {

        void onGetPromocode(String promo);

        void removeListeners();

        interface Callback {

            void onGetPromo(PopupPromo popup);

            void onGetPromoError();
        }
    }
}
