/*
 * Freezes one product card's data: two strings, an amount, two status enums, a selection flag, two
 * click callbacks and four numbers. When invoked with a Composer and an Integer, it draws the card
 * by passing the fields in order to invokeGalreNorProductCard.
 */
package com.zalrolin.android.ui.pastperformances;

import androidx.compose.runtime.Composer;

import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus;
import com.zalrolin.android.data.models.ecommproduct.EnumEcommercePurchaseStatus;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments for GalreNorCardKt.invokeGalreNorProductCard so Compose can
 * call it as a two-argument function.
 */
public final class PastPerformancesLambda implements Function2 {
    /**
     * trackName and horseName are both String, so swapping them compiles but shows each value in
     * the other's place.
     */
    public final String trackName;
    public final String horseName;
    public final BigDecimal amount;
    public final EnumCustomerCredibilityStatus credibilityStatus;
    public final EnumEcommercePurchaseStatus purchaseStatus;
    /**
     * quantity and position are boxed Integer and may be null, unlike the primitive index and
     * count.
     */
    public final Integer quantity;
    public final boolean isSelected;
    public final Integer position;
    /**
     * onClick and onLongClick share the Function0 type; reversing them compiles and swaps the two
     * gestures.
     */
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int index;
    public final int count;

    public PastPerformancesLambda(String trackName, String horseName, BigDecimal amount, EnumCustomerCredibilityStatus credibilityStatus, EnumEcommercePurchaseStatus purchaseStatus, Integer quantity, boolean isSelected, Integer position, Function0 onClick, Function0 onLongClick, int index, int count) {
        this.trackName = trackName;
        this.horseName = horseName;
        this.amount = amount;
        this.credibilityStatus = credibilityStatus;
        this.purchaseStatus = purchaseStatus;
        this.quantity = quantity;
        this.isSelected = isSelected;
        this.position = position;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.index = index;
        this.count = count;
    }

    /**
     * Casts p0 to Composer and p1 to Integer; any other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        return GalreNorCardKt.invokeGalreNorProductCard(this.trackName, this.horseName, this.amount, this.credibilityStatus, this.purchaseStatus, this.quantity, this.isSelected, this.position, this.onClick, this.onLongClick, this.index, this.count, (Composer) p0, (Integer) p1);
    }
}
