package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import java.io.Serializable;

public class AuditGameAlbumVo implements Serializable {
}
