/*
 * Handles the result of the redeem request by switching the dialog from its input state to its
 * result state. The input fields and the redeem and cancel buttons are hidden, and the message and
 * OK button are shown. On Android, Retrofit delivers these callbacks on the main thread, so the
 * views can be changed here directly.
 */
package com.pellaro.digitalcatalogue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.dclist.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RedeemCallback implements Callback<MessageResponse> {

    final MainActivity mainActivity;
    final TextView messageTv;
    final LinearLayout fieldsLayout;
    final Button redeemBtn;
    final Button cancelBtn;
    final Button okButton;

    RedeemCallback(final MainActivity mainActivity, final TextView messageTv, final LinearLayout fieldsLayout, final Button redeemBtn, final Button cancelBtn, final Button okButton) {
        this.mainActivity = mainActivity;
        this.messageTv = messageTv;
        this.fieldsLayout = fieldsLayout;
        this.redeemBtn = redeemBtn;
        this.cancelBtn = cancelBtn;
        this.okButton = okButton;
    }

    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        MessageResponse messageResponse = response.body();
        // Retrofit returns a null body for a non-2xx response. In that case the dialog keeps its
        // input state and shows no message.
        if (messageResponse != null) {
            this.messageTv.setText(messageResponse.getMessage());
            // This hides the input fields plus the redeem and cancel buttons, and shows OK and the
            // message.
            this.fieldsLayout.setVisibility(View.GONE);
            this.redeemBtn.setVisibility(View.GONE);
            this.cancelBtn.setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            this.messageTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on network or conversion errors. It makes the same layout switch as a successful
     * response, but with fixed text instead of a server message.
     */
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        this.messageTv.setText("failed");
        this.fieldsLayout.setVisibility(View.GONE);
        this.redeemBtn.setVisibility(View.GONE);
        this.cancelBtn.setVisibility(View.GONE);
        this.okButton.setVisibility(View.VISIBLE);
        this.messageTv.setVisibility(View.VISIBLE);
    }
}
