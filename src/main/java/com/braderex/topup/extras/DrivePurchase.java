/*
 * Dialog that shows a selected package with the user's balance and profile, and lets the user buy
 * the package for a phone number with a 6-digit PIN. The caller picks the package with
 * bindPackage. onCreate builds both endpoint URLs from strings returned by native methods and
 * wires the views. It then fires the balance GET through DrivePurchase$3 and DrivePurchase$2, and
 * hands submit and close taps to PurchaseClickListener. That listener sends the purchase using
 * purchaseUrl, packageId and amount held here.
 */
package com.braderex.topup.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braderex.topup.R;
import com.braderex.topup.model.DriveModel;
import com.braderex.topup.utils.Base;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

// data() and drivePurchase() are bound to native-lib by name via JNI.
// Renaming them still builds, but the app crashes when they are called.
public class DrivePurchase extends Dialog {
    public static final int DEFAULT_ARG;
    public TextView nameView;
    public TextView priceView;
    public TextView packageView;
    public TextView balanceView;
    /**
     * Built in onCreate from the native data() string; it stays null when that string does not
     * split into exactly three parts.
     */
    public String balanceUrl;
    /**
     * Built in onCreate from the native drivePurchase() string, under the same three-part rule as
     * balanceUrl.
     */
    public String purchaseUrl;
    public SharedPreferenceManager prefs;
    public CircleImageView profileImage;
    public Loading loadingDialog;
    public EditText phoneInput;
    public EditText pinInput;
    public Button submitButton;
    /**
     * Set by bindPackage; PurchaseClickListener reads it as package_id in the purchase body.
     */
    public int packageId;
    /**
     * Price after discount, set by bindPackage and sent as amount with the purchase.
     */
    public double amount;

    static {
        // Loads the library holding data() and drivePurchase() when the class is first
        // initialised; if the library is missing, this throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
        DEFAULT_ARG = 0;
    }

    /**
     * Writes to priceView and packageView, which exist only after onCreate, so call it after
     * show(). arr must hold DriveModel items, and pos must be in range or get throws. The charged
     * amount is price minus discount, e.g. price 120 and discount 20 give 100.0. A zero discount
     * charges the full price.
     */
    public final void bindPackage(ArrayList arr, int pos) {
        DriveModel pack = (DriveModel) arr.get(pos);
        this.packageId = pack.id;
        if (pack.discount != 0) {
            this.amount = pack.price - pack.discount;
            this.priceView.setText(this.amount + "");
        } else {
            this.amount = pack.price;
            this.priceView.setText(this.amount + "");
        }


        // E.g. title "10GB" and validType "7 Days" give "10GB 7 Days Package".
        this.packageView.setText(pack.title + " " + pack.validType + " Package");
    }

    private native String data();

    public DrivePurchase(Context context) {
        super(context);
    }

    private native String drivePurchase();

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        this.setContentView(2131558498);

        String data = this.data();
        // The native string is split on colons. With exactly three parts, the first two go to
        // Base.decrypt and the third is appended unchanged; any other count leaves balanceUrl
        // unset.
        String[] sdata = data.split(":");
        if (sdata.length == 3) {
            this.balanceUrl = Base.decrypt(sdata[0], sdata[1]) + sdata[2];
        }


        String purchaseData = this.drivePurchase();
        String[] purchaseDrive = purchaseData.split(":");
        // Same three-part rule as above for the purchase endpoint.
        if (purchaseDrive.length == 3) {
            this.purchaseUrl = Base.decrypt(purchaseDrive[0], purchaseDrive[1]) + purchaseDrive[2];
        }


        // Created before any request is queued, because both request classes read prefs in
        // getHeaders.
        this.prefs = new SharedPreferenceManager(this.getContext());
        View dismissible = findViewById(R.id.dismissible);
        // Kind 1 makes the listener dismiss this dialog.
        dismissible.setOnClickListener(new PurchaseClickListener(this, 1));

        this.priceView = (TextView) this.findViewById(R.id.price);
        this.packageView = (TextView) this.findViewById(R.id.package_title);
        balanceView = (TextView) this.findViewById(R.id.balance_text);
        nameView = (TextView) this.findViewById(R.id.greeting_text);
        this.profileImage = (CircleImageView) findViewById(R.id.profileImage);

        this.loadingDialog = new Loading(this.getContext());
        this.phoneInput = (EditText) this.findViewById(R.id.drive_number);
        this.pinInput = (EditText) this.findViewById(R.id.pin);
        this.submitButton = (Button) this.findViewById((int) R.id.btn_submit);


        /* Send request for balance */
        Response.Listener<JSONObject> response = new DrivePurchase$2(this, balanceView, nameView, profileImage);
        // Failures go to PurchaseErrorListener kind 0, which only toasts, since no loading dialog
        // is shown for the balance fetch.
        JsonObjectRequest request = new DrivePurchase$3(this, balanceUrl, response, new PurchaseErrorListener(this, 0));
        // Caching is turned off so each opening shows the current balance; the queue's cache is
        // also cleared after enqueueing.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this.getContext());
        queue.add(request);
        queue.getCache().clear();


        // Kind 0 validates the inputs and sends the purchase.
        this.submitButton.setOnClickListener(new PurchaseClickListener(this, 0));

        Window window = this.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(17170445)));
        final double percentage = 0.9;
        // Width is 90% of the screen, e.g. a 1080 px wide screen gives 972 px. Height -2 is
        // WRAP_CONTENT.
        int width = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels * percentage);
        int height = -2;
        this.getWindow().setLayout(width, height);
        // The back key does not close the dialog; the dismissible view does.
        this.setCancelable(false);

    }
}
