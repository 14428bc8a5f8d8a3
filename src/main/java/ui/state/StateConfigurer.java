/*
 * Declares a callback that receives state parameters together with a StateLayout.
 */
package ui.state;

import com.android.base.statemanager.StateParams;
import com.android.base.statemanager.StateLayout;

public interface StateConfigurer {
    void configure(StateParams loadingParams, StateLayout stateLayout);
}
