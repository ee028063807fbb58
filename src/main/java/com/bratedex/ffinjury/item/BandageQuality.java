package com.bratedex.ffinjury.item;

/**
 * How long a bandage's treatment lasts. Every treatment outlasts the default tier-2 heal time of
 * 600 seconds, so a treated tier 2 can heal before it runs out.
 */
public enum BandageQuality {
    IMPROVISED(720),
    STANDARD(900),
    STERILIZED(1800),
    CAUTERIZING(2700),
    ETHEREAL(3600);

    private final int treatmentSeconds;

    BandageQuality(int treatmentSeconds) {
        this.treatmentSeconds = treatmentSeconds;
    }

    public int getTreatmentSeconds() {
        return treatmentSeconds;
    }
}
