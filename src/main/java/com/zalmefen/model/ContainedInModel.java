/*
 * Describes the container an object sits in within a hierarchy: its type, its name, the ids of its
 * ancestors and its company, held as a nested model. Both the outer and nested classes compare and
 * hash by content and leave the inherited _id out.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A class of {@link ContainedInModel} that related to an object in Hierarchy.
 */
public class ContainedInModel extends BaseModel {

  public String type;
  public String name;
  public ArrayList<String> ancestorsIds;
  public ContainedInCompanyModel company;

  public ContainedInModel() { }

  public ContainedInModel(String id, String type, String name, ArrayList<String> ancestorsIds, ContainedInCompanyModel company) {
    _id = id;
    this.type = type;
    this.name = name;
    this.ancestorsIds = ancestorsIds;
    this.company = company;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;
    ContainedInModel that = (ContainedInModel) object;
    // ancestorsIds compares as an ordered list, so the same ids in another order make two models
    // unequal; company is compared through ContainedInCompanyModel.equals, which checks only the
    // name.
    return Objects.equals(type, that.type) &&
        Objects.equals(name, that.name) &&
        Objects.equals(ancestorsIds, that.ancestorsIds) &&
        Objects.equals(company, that.company);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, name, ancestorsIds, company);
  }

  /**
   * Declared static, so it can be built without an outer instance. Unlike the outer class, it has
   * no no-argument constructor.
   */
  public static class ContainedInCompanyModel extends BaseModel {

    public String name;

    public ContainedInCompanyModel(String id, String name) {
      this._id = id;
      this.name = name;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;
      ContainedInCompanyModel that = (ContainedInCompanyModel) object;
      return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name);
    }
  }
}
