package com.quavizo.app.aprajna.request;

import com.quavizo.app.core.data.repository.user.BaseRepository;

/** Base of the game classification and search repositories. */
public class AopClassificationRepository extends BaseRepository {
}
