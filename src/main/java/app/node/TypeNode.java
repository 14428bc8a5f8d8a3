package app.node;

import event.ChildNode;

/**
 * A node in a type tree: its class, its parent and its children.
 */
public interface TypeNode {

    Class<?> getType();

    TypeNode getParent();

    ChildNode[] getChildren();

}
