/*
 * Singleton predicate that accepts a SmartConnect server whose protocol number equals the
 * connecting profile's first protocol number.
 */
package unnamed;

import com.obsavex.lite.app.data.models.SmartConnect;
import com.obsavex.lite.app.ui.ConnectionProfile;

final class ProtocolNumber1Predicate implements ItemPredicate {


private static final ProtocolNumber1Predicate INSTANCE = new ProtocolNumber1Predicate();

        private ProtocolNumber1Predicate() {}
public static ItemPredicate getInstance() {
        return INSTANCE;
        }

        @Override
        public boolean apply(Object input) {
        SmartConnect smartConnect = (SmartConnect) input;
        // The profile is read on every call, so a later change to the first protocol number
        // applies to the same instance.
        return smartConnect.getProtocol_number() == ConnectionProfile.getConnectingProfile().getProtocolNumber1();
        }
        }
