/*
 * Popup that lets the user pick a spin count from twelve fixed values and writes the choice into
 * SpinSettings.selectedCount. onCreate inflates the popup layout, finds each option's TextView and
 * registers the dialog itself as their click listener. onClick maps the tapped view's id to its
 * number and closes the dialog. The choice lives only in that static field. It outlasts the dialog
 * but not the process, and starts again at 5 after a restart.
 */
package com.norvivel.spinandstatus;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class SpinnerDialog extends Dialog implements View.OnClickListener {

    public Activity activity;

    /**
     * There is one view per option. The offered counts are 0, 1, 2 and the even numbers from 4 to
     * 20.
     */
    public TextView txtZero, txtOne, txtTwo, txtFour, txtSix, txtEight, txtTen, txtTwelve, txtFourteen, txtSixteen, txtEighteen, txtTwenty;

    public SpinnerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view's id selects the count; for example, tapping txtSix sets selectedCount
        // to 6. A tap on any registered view outside these cases leaves the count unchanged.
        switch (view.getId()) {
            case R.id.txtZero:
                SpinSettings.selectedCount = 0;
                dismiss();
                break;
            case R.id.txtOne:
                SpinSettings.selectedCount = 1;
                dismiss();
                break;
            case R.id.txtTwo:
                SpinSettings.selectedCount = 2;
                dismiss();
                break;
            case R.id.txtFour:
                SpinSettings.selectedCount = 4;
                dismiss();
                break;
            case R.id.txtSix:
                SpinSettings.selectedCount = 6;
                dismiss();
                break;
            case R.id.txtEight:
                SpinSettings.selectedCount = 8;
                dismiss();
                break;
            case R.id.txtTen:
                SpinSettings.selectedCount = 10;
                dismiss();
                break;
            case R.id.txtTwelve:
                SpinSettings.selectedCount = 12;
                dismiss();
                break;
            case R.id.txtFourteen:
                SpinSettings.selectedCount = 14;
                dismiss();
                break;
            case R.id.txtSixteen:
                SpinSettings.selectedCount = 16;
                dismiss();
                break;
            case R.id.txtEighteen:
                SpinSettings.selectedCount = 18;
                dismiss();
                break;
            case R.id.txtTwenty:
                SpinSettings.selectedCount = 20;
                dismiss();
                break;
        }
        // This runs after every branch, so every tap the dialog handles ends with the dialog
        // closed.
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_spinner);
        this.txtZero = findViewById(R.id.txtZero);
        this.txtOne = findViewById(R.id.txtOne);
        this.txtTwo = findViewById(R.id.txtTwo);
        this.txtFour = findViewById(R.id.txtFour);
        this.txtSix = findViewById(R.id.txtSix);
        this.txtEight = findViewById(R.id.txtEight);
        this.txtTen = findViewById(R.id.txtTen);
        this.txtTwelve = findViewById(R.id.txtTwelve);
        this.txtFourteen = findViewById(R.id.txtFourteen);
        this.txtSixteen = findViewById(R.id.txtSixteen);
        this.txtEighteen = findViewById(R.id.txtEighteen);
        this.txtTwenty = findViewById(R.id.txtTwenty);
        // All twelve options share this dialog's onClick, which tells them apart by view id.
        this.txtZero.setOnClickListener(this);
        this.txtOne.setOnClickListener(this);
        this.txtTwo.setOnClickListener(this);
        this.txtFour.setOnClickListener(this);
        this.txtSix.setOnClickListener(this);
        this.txtEight.setOnClickListener(this);
        this.txtTen.setOnClickListener(this);
        this.txtTwelve.setOnClickListener(this);
        this.txtFourteen.setOnClickListener(this);
        this.txtSixteen.setOnClickListener(this);
        this.txtEighteen.setOnClickListener(this);
        this.txtTwenty.setOnClickListener(this);
    }
}
