/*
 * Base contract for one-operation classes: a single suspend execute maps params to a result.
 */
package cz.welnorex.agrofinn.data.base.usecase

abstract class UseCase<PARAMS, RESPONSE> {

    abstract suspend fun execute(params: PARAMS): RESPONSE
}
