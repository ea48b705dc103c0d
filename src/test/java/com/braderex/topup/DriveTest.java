/*
 * Drives the DrivePackage screen under Robolectric against a signed-in backend, checking the
 * operator tabs, their data-package lists and the purchase dialog. The helpers chain: page selects
 * a tab and waits for its fragment, loaded waits for that fragment's list to fill and lays it out
 * so rows exist, and tap finds a Robi row by title and clicks it. Expected rows come from the
 * backend's own package listing, so each check compares the screen with the data the app fetched.
 * Balances are read straight from BACKEND for PHONE.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.BACKEND;
import static com.braderex.topup.TestSupport.PHONE;
import static com.braderex.topup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.drive.Airtel;
import com.braderex.topup.drive.Banglalink;
import com.braderex.topup.drive.Grammen;
import com.braderex.topup.drive.Robi;
import com.braderex.topup.extras.DrivePurchase;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.screens.DrivePackage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drive (data) packages: the operator tabs and the purchase dialog. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    /** Tab order of DrivePagerAdapter, with the operator name each page keeps. */
    private static final Class<?>[] PAGES = {Robi.class, Grammen.class, Banglalink.class, Airtel.class};
    /**
     * Operator values as the package data spells them, indexed like PAGES; they filter the listing
     * and fill the malformed answer built at the end.
     */
    private static final String[] OPERATORS = {"Robi", "Grameenphone", "Banglalink", "Airtel"};
    /**
     * Tab labels; at index 1 the label is shorter than the operator value, so the two arrays are
     * kept apart.
     */
    private static final String[] TITLES = {"Robi", "Grameen", "Banglalink", "Airtel"};

    /**
     * Checking the class and the resumed state together skips a fragment of the tab that exists
     * but has not yet reached the resumed state.
     */
    private static Fragment page(DrivePackage screen, int tab) {
        screen.tabLayout.getTabAt(tab).select();
        // One-element array so the lambda, which can only capture effectively final locals, can
        // hand the match back.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == PAGES[tab] && f.isResumed()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The fields a page keeps, read by name (the four operator classes are alike). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Fragment page, String name) {
        try {
            // getField finds only public fields, so each page must expose the names looked up
            // here; any lookup failure becomes a test failure.
            return (T) page.getClass().getField(name).get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's "Drive" packages of one operator: name, price, discount, validity, id. */
    private static List<JSONObject> packages(String token, String operator) throws Exception {
        // The listing holds every type and operator; the loop keeps only Drive entries of the
        // asked operator, in listing order.
        JSONArray all = TestSupport.get("api/drive/packages", token).getJSONArray("data");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getString("type").equals("Drive") && p.getString("operator").equals(operator)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Waits until the page shows its list and has hidden the loading dialog; returns the list view laid out. */
    private static RecyclerView loaded(Fragment page, int size) {
        RecyclerView list = field(page, "recycleView");
        Loading loading = field(page, "loadingDialog");
        // Both conditions are needed: the item count alone could pass while the loading dialog is
        // still open.
        waitFor(() -> list.getAdapter().getItemCount() == size && !loading.isShowing());
        // An explicit measure and layout at a fixed 1080 by 4000 size attaches the rows, so
        // findViewHolderForAdapterPosition returns holders instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachOperatorTabListsItsDrivePackages() throws Exception {
        String token = TestSupport.signIn();
        DrivePackage screen = Robolectric.buildActivity(DrivePackage.class).setup().get();
        // Each tab is checked for its label, for holding exactly three Drive packages, and for
        // showing every one of them.
        for (int tab = 0; tab < PAGES.length; tab++) {
            assertEquals(TITLES[tab], screen.tabLayout.getTabAt(tab).getText().toString());
            List<JSONObject> expected = packages(token, OPERATORS[tab]);
            RecyclerView list = loaded(page(screen, tab), expected.size());
            assertEquals(3, expected.size());
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < expected.size(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                shown.add(text(row, R.id.drive_title) + "|" + text(row, R.id.drive_validity) + "|" + text(row, R.id.drive_price));
            }
            for (JSONObject p : expected) {
                // The shown price is price minus discount after the taka sign, e.g. price 250 with
                // discount 20 must appear as ৳230; only membership is compared, not order.
                String row = p.getString("name") + "|" + p.getString("validity") + "|৳" + (p.getInt("price") - p.getInt("discount"));
                assertTrue(shown + " lacks " + row, shown.contains(row));
            }
        }
    }

    /** Opens the Robi tab and taps the package with this name; returns the purchase dialog. */
    private static DrivePurchase tap(DrivePackage screen, String token, String name) throws Exception {
        // The expected count lets loaded know when the Robi list is complete before rows are
        // scanned.
        List<JSONObject> expected = packages(token, "Robi");
        Robi robi = (Robi) page(screen, 0);
        RecyclerView list = loaded(robi, expected.size());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.drive_title).equals(name)) {
                // Each row with a matching title is clicked; if no row shows the name, the dialog
                // stays closed and the assert below fails.
                row.performClick();
            }
        }
        assertTrue(robi.purchaseDialog.isShowing());
        return robi.purchaseDialog;
    }

    @Test
    public void purchaseTakesTheDiscountedPrice() throws Exception {
        String token = TestSupport.signIn();
        // The balance before buying is both the value the dialog must show and the base of the
        // deduction checked at the end.
        double before = BACKEND.balanceOf(PHONE);
        DrivePackage screen = Robolectric.buildActivity(DrivePackage.class).setup().get();
        DrivePurchase dialog = tap(screen, token, "Robi 10GB 7 Days");
        // price 250, discount 20
        assertEquals("230.0", dialog.priceView.getText().toString());
        // The package line joins the name, the validity and the word Package.
        assertEquals("Robi 10GB 7 Days 7 Days Package", dialog.packageView.getText().toString());
        // The balance arrives later than the price, so it is waited for, and must match
        // String.valueOf of the double read above.
        waitFor(() -> dialog.balanceView.getText().toString().equals(String.valueOf(before)));
        assertEquals("\uD83D\uDC4B Hello, Demo User", dialog.nameView.getText().toString());
        assertNotNull(dialog.profileImage.getDrawable());

        // An 11-digit number and the account PIN pass the dialog's own checks, so the submit
        // reaches the backend.
        dialog.phoneInput.setText("01800000000");
        dialog.pinInput.setText(TestSupport.PIN);
        dialog.submitButton.performClick();
        waitFor(() -> !dialog.isShowing());
        // The toast gives the amount with two decimals, 230.00, while the dialog showed 230.0.
        waitFor(() -> "Drive Package of 230.00 BDT completed.".equals(ShadowToast.getTextOfLatestToast()));
        // The backend deducted the discounted 230, not the list price 250.
        assertEquals(before - 230, BACKEND.balanceOf(PHONE), 0.001);
        assertFalse(dialog.loadingDialog.isShowing());
    }

    @Test
    public void purchaseRefusesBadNumberBadPinAndWrongPin() throws Exception {
        String token = TestSupport.signIn();
        double before = BACKEND.balanceOf(PHONE);
        DrivePackage screen = Robolectric.buildActivity(DrivePackage.class).setup().get();
        DrivePurchase dialog = tap(screen, token, "Robi 300 Minutes");
        assertEquals("280.0", dialog.priceView.getText().toString());

        // Ten digits: refused locally, with an error on the phone field only and the PIN field
        // left clean.
        dialog.phoneInput.setText("0180000000");
        dialog.pinInput.setText(TestSupport.PIN);
        dialog.submitButton.performClick();
        assertNotNull(dialog.phoneInput.getError());
        assertNull(dialog.pinInput.getError());

        dialog.phoneInput.setText("01800000000");
        // A five-digit PIN is refused locally; no request starts, so the loading dialog stays
        // closed.
        dialog.pinInput.setText("12345");
        dialog.submitButton.performClick();
        assertNotNull(dialog.pinInput.getError());
        assertFalse(dialog.loadingDialog.isShowing());

        // the stand-in refuses the wrong PIN: its message is toasted, the PIN cleared, the dialog stays
        dialog.pinInput.setText("000000");
        // Six digits pass the local check, so this submit reaches the backend.
        dialog.submitButton.performClick();
        waitFor(() -> "The PIN is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("", dialog.pinInput.getText().toString());
        assertFalse(dialog.loadingDialog.isShowing());
        // Neither refused attempt changed the balance.
        assertEquals(before, BACKEND.balanceOf(PHONE), 0.001);
    }

    @Test
    public void listFailuresShowTheErrorPaths() throws Exception {
        // no session: the stand-in answers 401 and the page shows its session dialog
        TestSupport.backend();
        // The controller is kept because the later steps rely on a pause and resume making the
        // pages fetch again.
        ActivityController<DrivePackage> controller = Robolectric.buildActivity(DrivePackage.class).setup();
        DrivePackage screen = controller.get();
        Robi robi = (Robi) page(screen, 0);
        waitFor(() -> robi.messageDialog.isShowing() && !robi.loadingDialog.isShowing());
        assertEquals("Your session has expired. Please log in again.", robi.messageDialog.sessionView.getText().toString());
        assertEquals("Unauthenticated.", robi.messageDialog.messageView.getText().toString());
        // The refused request leaves the Robi list empty.
        assertEquals(0, robi.list.size());

        // no backend at the address: the network error is toasted and the loading dialog closed
        TestSupport.signIn();
        Airtel airtel = (Airtel) page(screen, 3);
        waitFor(() -> !airtel.loadingDialog.isShowing());
        // Only the next fetch goes to this address, which has no backend.
        airtel.drivesUrl = "http://127.0.0.1:1/api/drive/packages";
        // Cleared so the toast waited for below can only come from this reload.
        ShadowToast.reset();
        controller.pause().resume();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !airtel.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
        // The failed reload keeps the three packages already in the list.
        assertEquals(3, airtel.list.size());

        // a pack that lacks a field: each page lists the packs read before it and closes the loading dialog
        for (int tab = 0; tab < PAGES.length; tab++) {
            Fragment page = page(screen, tab);
            loaded(page, 3);
            // The second pack carries only an id, so reading it breaks after the first pack is
            // read; the page must still list one row.
            page.getClass().getField("drivesUrl").set(page, TestSupport.answering("{\"status\":true,\"data\":[{\"id\":1,"
                    + "\"name\":\"1GB\",\"discount\":0,\"price\":20,\"validity\":\"7 Days\",\"operator\":\"" + OPERATORS[tab]
                    + "\",\"type\":\"Drive\"},{\"id\":2}]}"));
            // The pause and resume is what makes the page fetch from the new URL.
            controller.pause().resume();
            loaded(page, 1);
        }
    }
}
