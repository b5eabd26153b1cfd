/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.base.bo;

import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.runtime.AgileEntity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A named entity of some type.
 */
public class Obj extends AgileEntity {

	private String name;

	private EnmType objType;

	public Obj() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Not marshalled: EnmType has no no-arg constructor.
	 */
	@XmlTransient
	public EnmType getObjType() {
		return objType;
	}

	public void setObjType(EnmType objType) {
		this.objType = objType;
	}

	/**
	 * The categories of this object; none here, a new empty set on each call.
	 */
	@XmlTransient
	public Set<ObjCategory> getCategories() {
		return new HashSet<ObjCategory>();
	}
}
