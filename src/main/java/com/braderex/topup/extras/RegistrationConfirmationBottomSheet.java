/*
 * Bottom sheet that shows a sign-up summary built from its arguments, including a Base64 selfie,
 * and asks the user to confirm. The Proceed button's enabled state follows the agree checkbox
 * through ButtonToggleListener. Proceed passes the same argument bundle to ConfirmClickListener
 * with kind 4; Cancel goes to SheetClickListener with kind 0.
 */
package com.braderex.topup.extras;

import listeners.ConfirmClickListener;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.braderex.topup.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RegistrationConfirmationBottomSheet extends BottomSheetDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(this.getContext(), R.layout.user_signup_confirm, null);
        dialog.setContentView(view);


        ImageView selfieImageView = (ImageView) view.findViewById(R.id.selfie_image_view);

        TextView details = (TextView) view.findViewById(R.id.reg_info_text_view);
        MaterialCheckBox agreecCheckBox = (MaterialCheckBox) view.findViewById(R.id.agree_checkbox);
        Button proceedButton = (Button) view.findViewById(R.id.proceedButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);


        // Without arguments the text and image keep their layout content. The buttons are still
        // wired, and ConfirmClickListener receives a null bundle.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");
            String country = bundle.getString("country");
            String phone = bundle.getString("phone");
            String selfie = bundle.getString("selfie");
            String password = bundle.getString("password");
            String pin = bundle.getString("pin");
            String type = bundle.getString("type");

            // A missing "type" key makes equals throw NullPointerException. "user" and "retailer"
            // are replaced by Bengali labels; any other value is shown as it is.
            if (type.equals("user")) {
                type = "পার্সোনাল";
            } else if (type.equals("retailer")) {
                type = "এজেন্ট";
            }

            StringBuilder builder = new StringBuilder();
            // A missing key shows as "null" in the text, because StringBuilder.append writes
            // "null" for a null String.
            String textToShow = builder.append("Name: ").append(name).append("\nCountry: ").append(country).append("\nPhone: ").append(phone).append("\nType: ").append(type).append("\nPin: ").append(pin).append("\nPassword: ").append(password).toString();
            details.setText(textToShow);


            String str_img = selfie;
            // An absent or empty selfie leaves the image view untouched.
            if ((str_img != null) && !str_img.isEmpty()) {
                try {
                    // Malformed Base64 makes decode throw IllegalArgumentException, which is
                    // caught below. Bytes that are not an image make decodeByteArray return null,
                    // which clears the view.
                    byte[] decodedString = Base64.decode(str_img, Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    selfieImageView.setImageBitmap(decodedBitmap);

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

        }

        // The listener holds the button and toggles it on every checkbox change.
        agreecCheckBox.setOnCheckedChangeListener(new ButtonToggleListener(proceedButton));
        proceedButton.setOnClickListener(new ConfirmClickListener(this, bundle, 4));
        cancelButton.setOnClickListener(new SheetClickListener(this, 0));

        return dialog;
    }


}
