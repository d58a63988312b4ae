/*
 * Carries a product, receipt text and token; only the three-argument constructor sets
 * is_validated, to IDLE.
 */
package com.ixdero.slotsaga;

class PurchaseReceipt {
  public String product;

  public String resit;

  public String token;

  public String is_validated;

  public PurchaseReceipt() {
    // Default empty constructor
  }

  public PurchaseReceipt(final String product,final String resit,final String token) {
    is_validated="IDLE";
    this.product=product;
    this.resit=resit;
    this.token=token;
  }

}
