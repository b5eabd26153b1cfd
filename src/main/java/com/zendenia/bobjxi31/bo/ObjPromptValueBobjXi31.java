package com.zendenia.bobjxi31.bo;

import com.zendenia.bobjxi31.enumeration.Enms;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.category.bo.ObjCategory;
import com.zendenia.core.properties.DefaultEntityProperties;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DiffReference;
import com.zendenia.util.ExposedProperty;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * Class to represent a BO-XI Prompt Value (an instance of the
 * {@link ObjPromptBobjXi31} class).
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ObjPromptValueBobjXi31 extends Obj {
	
// ======================================================================
//  Constructors
// ======================================================================
	
    /**
     * Class constructor
     */
    public ObjPromptValueBobjXi31() {
        // Default name used when none is given.
        this("New ObjPromptValueBobjXi31");
    }
    
    
    /**
     * Class constructor.
     * 
     * @param name The Object name
     */
    public ObjPromptValueBobjXi31(String name) {
        // All constructors reach this one, so the type is always set and promptValue never starts
        // null.
        this.setObjType(Enms.PROMPT_VALUE_BOBJ_XI_31);
        this.setName(name);
        
        // Initialize the referenced variable
        this.promptValue = new Variable();
    }
    
	/**
	 * Class constructor.
	 * 
	 * @param repository The repository which contains this object
	 */
	public ObjPromptValueBobjXi31(IConnection repository) {
	    this();
	    
	    this.setRepository(repository);
	}
	
	/**
	 * Class constructor.
	 * 
	 * @param name The Object name
	 * @param repository The repository which contains this object
	 */
	public ObjPromptValueBobjXi31(String name, IConnection repository) {
	    // this(name) sets type, name and variable before the repository.
	    this(name);
	    
	    this.setRepository(repository);
	}

// ======================================================================
//  Variables
// ======================================================================
	/**
	 * The prompt value as a {@link IVariable} object.
	 */
	private IVariable promptValue;
	
// ======================================================================
//  Prompt value
// ======================================================================
	/**
	 * The prompt parent
	 */
	private ObjPromptBobjXi31 prompt;
	
// ======================================================================
//  Getters and setters
// ======================================================================
	@ExposedProperty (order=1)
	@XmlElement (type=Variable.class, name="promptVariable")
	public IVariable getPromptValue() {
        // Unmarshalling always creates a Variable for this element, whatever IVariable
        // implementation was marshalled.
        return promptValue;
    }

    /**
     * Accepts null; retrieveAllVariables would then add a null entry.
     */
    public void setPromptValue(IVariable value) {
        this.promptValue = value;
    }
    
    
    /**
     * Written as an IDREF attribute, so the parent prompt must be an identified object in the same
     * document.
     */
    @XmlAttribute
    @XmlIDREF
    @DiffReference
    public ObjPromptBobjXi31 getPrompt() {
        return this.prompt;
    }
    
    /**
     * Sets only this side of the link; the prompt's addPromptValue and removePromptValue keep both
     * sides consistent.
     */
    public void setPrompt(ObjPromptBobjXi31 prompt) {
        this.prompt = prompt;
    }
    
// ======================================================================
//  Methods from Obj Super class
// ======================================================================
    public void dissociate() {
        
    }
    
	@Override
	public List<IVariable> retrieveAllVariables() {
		// Appends to the list built by Obj, so that list must be modifiable.
		List<IVariable> returnValue = super.retrieveAllVariables();
		
		returnValue.add(this.promptValue);
		
		return returnValue;
	}
	
// ======================================================================
//  Other methods
// ======================================================================
    
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == PropertyWrapper.class) {
            // Only this object's own properties are shown, with no sub-references.
            return DefaultEntityProperties.newPropertyWrapper(this);
        }
        
        return super.getAdapter(adapter);
    }

    public Set<ObjCategory> getCategories() {
        // Prompt values have no categories; a new empty set is returned on each call.
        return new HashSet<ObjCategory>();
    }
}
