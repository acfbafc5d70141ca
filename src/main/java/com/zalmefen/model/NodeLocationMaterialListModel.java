/*
 * Holds a node location's material list: a node count and a note, with value equality over those
 * two.
 */
package com.zalmefen.model;

import java.util.Objects;

public class NodeLocationMaterialListModel extends BaseModel {
    public int numOfNodes;
    public String note;

    /**
     * Leaves numOfNodes 0 and note null; saveMaterialList in NodeLocationInfoModel fills them
     * after creating one this way.
     */
    public NodeLocationMaterialListModel(){}
    public NodeLocationMaterialListModel(String mountId, int numOfNodes, String note){
        super();
        this._id = mountId;
        this.numOfNodes = numOfNodes;
        this.note = note;
    }

    /**
     * The inherited id takes no part, so two lists with different ids but the same count and note
     * are equal; hashCode uses the same two fields.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        NodeLocationMaterialListModel other = (NodeLocationMaterialListModel) obj;
        return !(this.numOfNodes != other.numOfNodes  || !Objects.equals(this.note, other.note));
    }

    @Override
    public int hashCode() {
        return Objects.hash(numOfNodes, note);
    }
}
