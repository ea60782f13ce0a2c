package hotfixcore;

import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * The wup protocol that HotFixWupApi names: the hotfix servant's calls go out as wup packets.
 */
public class HotFixWupProvider extends WupProtocol {
}
