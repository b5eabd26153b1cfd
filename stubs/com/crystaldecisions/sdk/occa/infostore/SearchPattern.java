/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the criteria of InfoStore.find. */
package com.crystaldecisions.sdk.occa.infostore;

/** Search criteria; an object must match every criterion set. Unset getters give null. */
public class SearchPattern {

	private Integer id;
	private String cuid;
	private String name;
	private Integer parentId;
	private String parentCuid;

	public void setID(int id) {
		this.id = id;
	}

	public void setCUID(String cuid) {
		this.cuid = cuid;
	}

	/** Matches the title. */
	public void setName(String name) {
		this.name = name;
	}

	public void setParentID(int parentId) {
		this.parentId = parentId;
	}

	public void setParentCUID(String parentCuid) {
		this.parentCuid = parentCuid;
	}

	public Integer getID() {
		return id;
	}

	public String getCUID() {
		return cuid;
	}

	public String getName() {
		return name;
	}

	public Integer getParentID() {
		return parentId;
	}

	public String getParentCUID() {
		return parentCuid;
	}
}
