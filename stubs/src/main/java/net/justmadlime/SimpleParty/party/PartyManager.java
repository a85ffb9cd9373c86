// Stand-in for the party plugin (on no registry): who is in which party.
package net.justmadlime.SimpleParty.party;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PartyManager {
    private static final PartyManager INSTANCE = new PartyManager();
    private final Map<UUID, Party> parties = new ConcurrentHashMap<>();

    public static PartyManager getInstance() {
        return INSTANCE;
    }

    /** The player's party, or null. */
    public Party getPartyFromPlayer(UUID player) {
        return parties.get(player);
    }

    public Party createParty(UUID... members) {
        Party party = new Party(members.clone());
        for (UUID member : members) {
            parties.put(member, party);
        }
        return party;
    }

    public static class Party {
        private final UUID[] members;

        Party(UUID[] members) {
            this.members = members;
        }

        public UUID[] getAllPartyMembers() {
            return members.clone();
        }
    }
}
