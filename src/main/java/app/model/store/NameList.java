/*
 * Serializable holder for a mutable list of name strings.
 */
package app.model.store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NameList implements Serializable {
    public List<String> names = new ArrayList<>();
}
