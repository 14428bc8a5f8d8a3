package devices;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the phone's IR emitter (ConsumerIrManager; Robolectric has no shadow for it): it has an
 * emitter and records every transmit(frequency, pattern) in the order sent.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    public static final List<Integer> frequencies = new ArrayList<>();
    public static final List<int[]> patterns = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern.clone());
    }

    @Resetter
    public static void reset() {
        frequencies.clear();
        patterns.clear();
    }
}
