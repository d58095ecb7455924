/*
 * Plain holder for value, name and type strings plus an extras map.
 */
package app.club.handlers;

import java.util.HashMap;

public final class RequestData {
    public String value, name, type;
    public HashMap extras;
}
