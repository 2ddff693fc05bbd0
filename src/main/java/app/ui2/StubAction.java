/*
 * An action subclass that passes null to the ActionBase constructor and can only be built from its
 * package or its subclasses.
 */
package app.ui2;

import core.action.ActionTarget;
import core.action.base.ActionBase;

public class StubAction extends ActionBase
{

	public void apply(ActionTarget target)
	{
		float v = target.state.v;
		throw null;
	}

	@Override
	public ActionBase copy()
	{
		return null;
	}

	protected StubAction()
	{
		super(null);
	}

}
