/*
 * A process-wide map from game id to the latest download Progress. Updates replace earlier entries
 * for the same game, and remove drops a game once its download ends.
 */
package download;

import com.lzy.okgo.model.Progress;
import com.quavizo.app.core.data.model.game.GameExtraVo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The latest progress of each running game download, by game id (the GameExtraVo in extra1). */
public class DownloadCacheManager {

    private static final DownloadCacheManager INSTANCE = new DownloadCacheManager();

    private final Map<Integer, Progress> progresses = new LinkedHashMap<>();

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both mutators lock the instance, so progress reported from several download threads cannot
     * corrupt the map.
     */
    public synchronized void update(Progress progress) {
        // A Progress without a GameExtraVo in extra1 has no game id, so it is skipped.
        if (progress.extra1 instanceof GameExtraVo) {
            // A repeated game id overwrites its value, and LinkedHashMap keeps the position of its
            // first insertion.
            progresses.put(((GameExtraVo) progress.extra1).getGameid(), progress);
        }
    }

    public synchronized void remove(int gameId) {
        progresses.remove(gameId);
    }

}
