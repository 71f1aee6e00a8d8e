/*
 * Wraps a billing Sku with an optional purchase token so a screen can show a shortened title and
 * tell whether the item was bought.
 */
package at.renravex.app.vedi.screens.user.other;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.solovyev.android.checkout.Sku;

public class SkuUi {
  public final   Sku    sku;
  @Nullable
  public final   String token;

  private SkuUi(Sku sku, @Nullable String token) {
    this.sku = sku;
    this.token = token;
  }

  @NonNull
  public static SkuUi create(Sku sku, @Nullable String token) {
    return new SkuUi(sku, token);
  }

  @NonNull
  public String getTitle() {
    // Cuts the title at the first "(" when it is not the first character, also dropping one space
    // before it: "Pro (Vedi)" becomes "Pro". A title starting with "(" or without one is returned
    // whole.
    int iOpen;
    if ((iOpen = sku.title.indexOf("(")) > 0) {
      return (sku.title.charAt(iOpen - 1) == ' ') ? sku.title.substring(0, iOpen - 1) : sku.title.substring(0, iOpen);
    } else {
      return sku.title;
    }
  }

  /**
   * A non-null token counts as purchased.
   */
  public boolean isPurchased() {
    return token != null;
  }
}
