package callbacks;

import android.content.Intent;
import android.view.View;

import com.braderex.topup.adapters.LoanRecordsAdapter;
import com.braderex.topup.screens.InstallmentsActivity;

/**
 * Click on a list row's action, told apart by kind. Kind 4: the action link of an accepted or
 * closed loan record opens the installments screen (it reads no extras).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Kinds other than 4 do nothing. For kind 4 the target must be a LoanRecordsAdapter, or
        // the cast throws.
        switch (kind) {
            case 4:
                LoanRecordsAdapter adapter = (LoanRecordsAdapter) target;
                // No extras are put, so every row opens the same screen.
                adapter.activity.startActivity(new Intent(adapter.activity, InstallmentsActivity.class));
                break;
        }
    }
}
