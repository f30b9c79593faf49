/*
 * Lets a host hand out its ChildLinkage and take a ChildLinkageEvent listener.
 */
package ui.linkage;

public interface LinkageHost {

    ChildLinkage getLinkageChild();

    void setChildLinkageEvent(ChildLinkageEvent childLinkageEvent);

}
