/*
 * Predicate over Protocol objects that accepts one whose getNumber equals the number fixed at
 * creation; forNumber builds a new instance on each call.
 */
package unnamed;

import com.lorrovia.sdk.android.data.model.protocol.Protocol;

final class ProtocolNumberPredicate implements ItemPredicate {

private final int number;

private ProtocolNumberPredicate(int number) {
        this.number = number;
        }


public static ItemPredicate forNumber(int number) {
        return new ProtocolNumberPredicate(number);
        }

@Override
public boolean apply(Object input) {
        // Input that is not a Protocol fails this cast with a ClassCastException.
        Protocol other = (Protocol) input;
        return other.getNumber() == number;
        }
        }
