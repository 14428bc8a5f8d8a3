/*
 * Describes a node for a class: its Class, a parent node and an array of EventBus SubscriberMethod
 * children.
 */
package app.node;

import org.greenrobot.eventbus.SubscriberMethod;

public interface TypeNode {

    Class<?> getType();

    TypeNode getParent();

    SubscriberMethod[] getChildren();

}
