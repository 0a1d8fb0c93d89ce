/*
 * Holds one controllable node as read-only data: identifiers, kind, name, place, parent id,
 * terminal kind and its use cases, each use case carrying definitions and actions. Fields are only
 * read in this class, so they are filled from outside it. Two derived queries give the first use
 * case number and whether the node id begins with a fixed prefix.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

import java.util.List;

public class ControlNode {
    /**
     * Checked with String.startsWith, so only the leading four characters of the node id matter.
     */
    private static final String NODEID_ECOLINK_PREFIX = "0801";

    private String connectionType;
    private String manufacturerCode;
    private String nodeId;
    private String nodeKind;
    private String nodeName;
    private String nodePlace;
    private String parentId;
    private String terminalKind;
    private List<UseCase> useCaseList;

    /**
     * Cloning is shallow: the copy shares the definition and action lists with the original, so a
     * change to a list through one shows through the other. ControlUseCase.convertControlUseCase
     * reads both lists to build a use case.
     */
    public static class UseCase implements Cloneable {
        private String useCaseNo;
        private String useCaseUrl;
        private List<ControlUseCase.Definition> definition;
        private List<ControlUseCase.Action> actionList;

        public UseCase() {
        }

        public UseCase(String useCaseNo, String useCaseUrl, List<ControlUseCase.Definition> definition, List<ControlUseCase.Action> actionList) {
            this.useCaseNo = useCaseNo;
            this.useCaseUrl = useCaseUrl;
            this.definition = definition;
            this.actionList = actionList;
        }

        @Override
        public UseCase clone() throws CloneNotSupportedException {
            return (UseCase) super.clone();
        }

        public List<ControlUseCase.Action> getActionList() {
            return actionList;
        }

        public List<ControlUseCase.Definition> getDefinition() {
            return definition;
        }

        public String getUseCaseNo() {
            return useCaseNo;
        }

        public String getUseCaseUrl() {
            return useCaseUrl;
        }
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Returns null when the list is null or empty; otherwise returns the first entry's number,
     * which may itself be null.
     */
    public String getFirstUseCaseNo() {
        if (useCaseList != null && useCaseList.size() > 0) {
            return useCaseList.get(0).getUseCaseNo();
        }
        return null;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeKind() {
        return nodeKind;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodePlace() {
        return nodePlace;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTerminalKind() {
        return terminalKind;
    }

    public List<UseCase> getUseCaseList() {
        return useCaseList;
    }

    /**
     * A null node id gives false instead of throwing.
     */
    public boolean isProtocolTypeEcoLink() {
        return nodeId != null && nodeId.startsWith(NODEID_ECOLINK_PREFIX);
    }
}
