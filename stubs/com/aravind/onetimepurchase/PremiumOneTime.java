// Stand-in for com.aravind.onetimepurchase.PremiumOneTime, the one-time offer screen of a library that is
// not served: shows the offer; buy calls offer.PremiumOfferHolder.launcher, close tells its callback.
package com.aravind.onetimepurchase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import offer.PremiumOfferHolder;

public class PremiumOneTime extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView text = new TextView(this);
    text.setText("One-time offer: premium at an introductory price");
    Button buy = new Button(this);
    buy.setText("Buy");
    buy.setOnClickListener(v -> PremiumOfferHolder.launcher.launchPurchase());
    Button close = new Button(this);
    close.setText("Close");
    close.setOnClickListener(v -> {
      PremiumOfferHolder.callback.onOfferClosed();
      finish();
    });
    layout.addView(text);
    layout.addView(buy);
    layout.addView(close);
    setContentView(layout);
  }
}
