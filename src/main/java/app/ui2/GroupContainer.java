/*
 * Plain scene2d Group subclass that adds no behavior of its own.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupContainer extends Group
{
}
