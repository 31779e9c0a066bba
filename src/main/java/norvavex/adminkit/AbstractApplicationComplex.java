/*
 * Base for an application complex: init builds the frame, context, security, structure and
 * navigator through abstract factory methods, in that order, and the getters hand back what was
 * built.
 */
package norvavex.adminkit;

import au.com.ordermate.application.ApplicationComplex;
import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStructure;

import ordermate.database.DBConnectionInterface;

public abstract class AbstractApplicationComplex implements ApplicationComplex {
    private ApplicationStructure structure;
	private ApplicationFrame frame;
	private ApplicationNavigator navigator;
	private ApplicationSecurity security;
    private ApplicationContext context;
    
    
    protected AbstractApplicationComplex() {
        
    }
    
    /**
     * Every getter returns null until this runs, and calling it again replaces all five parts. A
     * factory can use a getter only for parts built before it: createNavigator may read the
     * structure, but createFrame runs first and sees no context.
     */
    public void init(DBConnectionInterface control) {
        frame = createFrame();
        context = createContext(control);
        security = createSecurity();
        structure = createStructure();
        navigator = createNavigator();
    }
    
    protected abstract ApplicationStructure createStructure();
    protected abstract ApplicationFrame createFrame(); 
    protected abstract ApplicationNavigator createNavigator();
    protected abstract ApplicationSecurity createSecurity();
    /**
     * This is the only factory that receives the database connection passed to init.
     */
    protected abstract ApplicationContext createContext(DBConnectionInterface control);
    
    public ApplicationContext getApplicationContext() {
        return context;
    }
    
    public ApplicationNavigator getApplicationNavigator() {
        return navigator;
    }

	public ApplicationFrame getApplicationFrame() {
		return frame;
	}

	public ApplicationStructure getApplicationStructure() {
		return structure;
	}

	public ApplicationSecurity getApplicationSecurity() {
		return security;
	}

 
}
