/*
 * Declares only an empty nested DateBean class with no fields or methods.
 */
package com.quavizo.app.core.data.model.game.new0809;

public class MainHomePageDataVo {
    public static class DateBean {
    }
}
