/*
 * Finds the TypeNode that belongs to a given Class.
 */
package app.node;

public interface TypeNodeFactory {

    TypeNode findNode(Class<?> type);

}
