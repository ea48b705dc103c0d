package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.adapters.HomeMobileBankingAdapter;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.model.MBankingModel;
import com.braderex.topup.model.MobileGateway;

/**
 * Row click of a list adapter, told apart by kind; each hands the row's model to its adapter's
 * listener. Kind 2: a mobile-banking logo on Home (HomeBankingClickListener opens the mobile-banking
 * screen for it). Kind 3: a gateway row of the add-balance sheet.
 */
public final class ModelClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object model;

    public ModelClickListener(RecyclerView.Adapter adapter, Object model, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Any other kind does nothing. A kind whose adapter or model is of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 2:
                ((HomeMobileBankingAdapter) adapter).listener.onMBankingClick((MBankingModel) model);
                break;
            case 3:
                ((MobileGatewayAdapter) adapter).listener.onGatewaySelected((MobileGateway) model);
                break;
        }
    }
}
