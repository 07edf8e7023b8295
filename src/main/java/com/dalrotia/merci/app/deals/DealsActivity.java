/*
 * Lists the deals that AppController holds when the screen is created, one TextView per deal in
 * their stored order, filtered by the optional ORIGIN and DESTINATION extras; the layout is built
 * in code.
 */
package com.dalrotia.merci.app.deals;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotia.merci.app.AppController;
import com.dalrotia.merci.app.model.CardDetails;

/**
 * The deals screen: the deals that AppController keeps, one line each, only those from ORIGIN
 * and to DESTINATION when these are given.
 */
public class DealsActivity extends AppCompatActivity {
    public static final String ORIGIN = "ORIGIN";
    public static final String DESTINATION = "DESTINATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String origin = getIntent().getStringExtra(ORIGIN);
        String destination = getIntent().getStringExtra(DESTINATION);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The list is read once here, so deals set later appear only when the screen is created
        // again.
        for (CardDetails deal : AppController.getInstance().getDeals()) {
            // A missing or empty extra puts no limit on its side: with ORIGIN given and
            // DESTINATION absent, every deal from that origin is shown.
            if ((TextUtils.isEmpty(origin) || origin.equals(deal.getOrigin()))
                    && (TextUtils.isEmpty(destination) || destination.equals(deal.getDestination()))) {
                TextView line = new TextView(this);
                line.setText(deal.toString());
                layout.addView(line);
            }
        }
        setContentView(layout);
    }
}
