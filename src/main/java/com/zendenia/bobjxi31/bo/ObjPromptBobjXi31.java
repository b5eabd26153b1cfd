/*
 * Represents a prompt that owns a set of prompt values and keeps both sides of that link in step:
 * addPromptValue and removePromptValue change the set and point the value back to this prompt or
 * to null. Every constructor runs the default one first, so the object type is always set before a
 * name or repository is applied. clone and dissociate work on copies of the set, and getAdapter
 * exposes the prompt and its values as a tree of property wrappers.
 */
package com.zendenia.bobjxi31.bo;

import com.zendenia.bobjxi31.enumeration.Enms;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.util.Assert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * Class to represent a BO-XI Prompt.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjPromptBobjXi31 extends Obj {
	
// ======================================================================
//  Constructors
// ======================================================================
	
    /**
     * Default constructor.
     */
    public ObjPromptBobjXi31() {
    	super();
    	
    	// Every other constructor chains here, so each instance carries the prompt object type.
    	this.setObjType(Enms.PROMPT_BOBJ_XI_31);
    }
    
    /**
     * Constructor.
     * 
     * @param name
     *            The prompt name.
     */
    public ObjPromptBobjXi31(String name) {
        this();

        this.setName(name);
    }
	
	
	/**
	 * Constructor.
	 * 
	 * @param repository The repository which contains this object
	 */
	public ObjPromptBobjXi31(IConnection repository) {
	    this();
	    
	    this.setRepository(repository);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param name The prompt name.
	 * @param repository The repository which contains this object
	 */
	public ObjPromptBobjXi31(String name, IConnection repository) {
	    this(name);
	    
	    this.setRepository(repository);
	}

// ======================================================================
//  Task assignement 
// ======================================================================
	
	private TaskBobjXi31 task; 
	
	
	
// ======================================================================
//  Prompt Values
// ======================================================================
	
	private Set<ObjPromptValueBobjXi31> promptValues = new HashSet<ObjPromptValueBobjXi31>();

// ======================================================================
//  Getters and setters
// ======================================================================
	@XmlAttribute
	@XmlIDREF
	public TaskBobjXi31 getTask() {
        return task;
    }

    public void setTask(TaskBobjXi31 task) {
        this.task = task;
    }
    
    
	@XmlElementWrapper
	@XmlElement(name="promptValue")
	public Set<ObjPromptValueBobjXi31> getPromptValues() {
		return promptValues;
	}
	
	/**
	 * Stores the given set reference as it is; unlike addPromptValue, it does not set the prompt
	 * link on the values it contains.
	 */
	public void setPromptValues (Set<ObjPromptValueBobjXi31> promptValues) {
		this.promptValues = promptValues;
	}

// ======================================================================
//  Helper methods
// ======================================================================

	public void addPromptValue(ObjPromptValueBobjXi31 promptValue) {
		// A null value is rejected before the set or its back link is touched.
		Assert.isNotNull(promptValue);
		
		this.promptValues.add(promptValue);
		// Completes the two-way link so that the value's getPrompt returns this prompt.
		promptValue.setPrompt(this);
	}

	public void removePromptValue(ObjPromptValueBobjXi31 promptValue) {
		Assert.isNotNull(promptValue);
		
		this.promptValues.remove(promptValue);
		// The back link is cleared even if the value was not in this set.
		promptValue.setPrompt(null);
	}

// ======================================================================
//  Methods from Object Super class
// ======================================================================
	
    @Override
    public Object clone() throws CloneNotSupportedException {
        ObjPromptBobjXi31 clone = (ObjPromptBobjXi31) super.clone();
        // super.clone copies only the field reference, so without a new set the clone and the
        // original would share one collection. The copy holds the same value objects, and those
        // still point to the original prompt.
        clone.promptValues = new HashSet<ObjPromptValueBobjXi31>(this.promptValues);
        
        return clone;
    }
    
// ======================================================================
//  Methods from Obj Super class
// ======================================================================

    @Override
    public void initialize() {
        super.initialize();
        // Touch the collection so it is loaded
        this.promptValues.size();
    }
	
    public void dissociate() {
        // Iterates over a copy because removePromptValue changes promptValues, and removing from
        // the set while looping over it directly would throw ConcurrentModificationException.
        // Afterwards the set is empty and each former value has a null prompt.
        for(ObjPromptValueBobjXi31 value : new ArrayList<ObjPromptValueBobjXi31>(this.promptValues)) {
            this.removePromptValue(value);
        }
    }
	
// ======================================================================
//  Other methods
// ======================================================================
	
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == PropertyWrapper.class) {
            // For a PropertyWrapper request, each prompt value becomes a child wrapper labelled
            // with its name; for example, a prompt with values A and B yields one wrapper with two
            // references.
            PropertyWrapper wrapper = DefaultEntityProperties.newPropertyWrapper(this);
            
            for(ObjPromptValueBobjXi31 value : this.getPromptValues()) {
                PropertyWrapper subWrapper = DefaultEntityProperties.newPropertyWrapper(value.getName(), value);
                
                wrapper.addReference(subWrapper);
            }
            
            return wrapper;
        }

        // Any other adapter type is resolved by Obj.
        return super.getAdapter(adapter);
    }

    public Set<ObjCategory> getCategories() {
        // Returns a new empty set on each call, so prompts report no categories and changes to the
        // result are not kept.
        return new HashSet<ObjCategory>();
    }
}
