// Stand-in for the LitePal database library's model base class. The app's one model
// (app.util.TextRecord) is never stored or read, so no storage member is called.
package org.litepal.crud;

public class LitePalSupport {
}
