/*
 * Stateless singleton predicate that accepts a SmartConnect server whose protocol number equals
 * the connecting profile's current switch number. The profile is read on each call, so results
 * follow later changes to the switch number.
 */
package unnamed;

import com.obsavex.lite.app.data.models.SmartConnect;
import com.obsavex.lite.app.ui.ConnectionProfile;

final class ProtocolSwitchNumberPredicate implements ItemPredicate {

private static final ProtocolSwitchNumberPredicate INSTANCE = new ProtocolSwitchNumberPredicate();

        private ProtocolSwitchNumberPredicate() {}
public static ItemPredicate getInstance() {
        return INSTANCE;
        }

        @Override
        public boolean apply(Object input) {
        SmartConnect smartConnect = (SmartConnect) input;
        return smartConnect.getProtocol_number() == ConnectionProfile.getConnectingProfile().getProtocolSwitchNumber();
        }
        }
