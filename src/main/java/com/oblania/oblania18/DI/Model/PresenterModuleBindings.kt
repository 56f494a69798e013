/*
 * Registers fifty-seven Kodein bindings, each pairing a bind-type token with a provider lambda
 * that calls one factory method on PresenterModuleInstances. The object is itself a function of
 * Kodein.Builder, so whatever assembles the container runs invoke with its builder, and each
 * Bind(...).with(...) call adds one binding to that builder. No lambda body runs while the
 * bindings are registered. Each one runs only when its type is retrieved, and it then builds a
 * fresh PresenterModuleInstances before calling its method, so no module state is shared between
 * lookups or between bindings.
 */
package com.oblania.oblania18.DI.Model

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Provider

// Provider bindings: every retrieval creates a new instance
internal object PresenterModuleBindings: (Kodein.Builder) -> Unit {
    /**
     * Must run while the builder is still open, before the container is built. Each call registers
     * the full set again. Kodein rejects a second binding for an already bound type unless
     * overriding is allowed, so a repeated invocation on the same builder fails at its first
     * repeated type.
     */
    override fun invoke(builder: Kodein.Builder) {
        // builder.contextType is read once here, at registration, and handed to the provider, so
        // the binding takes the same context type as the builder. Inside the lambda, a new
        // PresenterModuleInstances is created on every retrieval and dropped once
        // provideMachuarMan returns. Anything that method stores on the module is therefore not
        // seen by later retrievals, and two lookups of this type come from two different module
        // objects.
        builder.Bind(type = TT(BindType1())).with(Provider(builder.contextType, TT(ProviderType1())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideMachuarMan() }})
        // Same shape as the first binding. BindType2, ProviderType2 and provideParallamaM belong
        // together, so editing one entry means keeping its numbered pair and its method matched.
        // The order of the Bind calls does not change lookup, because Kodein finds a binding by
        // its type key and not by its position.
        builder.Bind(type = TT(BindType2())).with(Provider(builder.contextType, TT(ProviderType2())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideParallamaM() }})
        builder.Bind(type = TT(BindType3())).with(Provider(builder.contextType, TT(ProviderType3())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideNurmuf() }})
        builder.Bind(type = TT(BindType4())).with(Provider(builder.contextType, TT(ProviderType4())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideSokorMuf() }})
        builder.Bind(type = TT(BindType5())).with(Provider(builder.contextType, TT(ProviderType5())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideMacnamor() }})
        builder.Bind(type = TT(BindType6())).with(Provider(builder.contextType, TT(ProviderType6())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideMadar() }})
        builder.Bind(type = TT(BindType7())).with(Provider(builder.contextType, TT(ProviderType7())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideBidiyMuf() }})
        builder.Bind(type = TT(BindType8())).with(Provider(builder.contextType, TT(ProviderType8())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideMelaidiesMuf() }})
        builder.Bind(type = TT(BindType9())).with(Provider(builder.contextType, TT(ProviderType9())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideRomporPar() }})
        // Each lambda uses only the PresenterModuleInstances constructor and one of its methods,
        // and nothing from invoke's scope besides the context type already passed to Provider. A
        // failure thrown by provideRomporPar or by the constructor therefore surfaces at retrieval
        // of this type, not during registration.
        builder.Bind(type = TT(BindType10())).with(Provider(builder.contextType, TT(ProviderType10())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideAlipurM() }})
        builder.Bind(type = TT(BindType11())).with(Provider(builder.contextType, TT(ProviderType11())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providemayarMor() }})
        builder.Bind(type = TT(BindType12())).with(Provider(builder.contextType, TT(ProviderType12())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providedigrajMor() }})
        builder.Bind(type = TT(BindType13())).with(Provider(builder.contextType, TT(ProviderType13())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideNawabgonj() }})
        builder.Bind(type = TT(BindType14())).with(Provider(builder.contextType, TT(ProviderType14())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideBiralBO() }})
        builder.Bind(type = TT(BindType15())).with(Provider(builder.contextType, TT(ProviderType15())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideNorshingo() }})
        // getmainmarket is called exactly like the provide-prefixed methods. The name is used as
        // it stands, so renaming it on PresenterModuleInstances means editing this lambda as well,
        // or this line stops compiling.
        builder.Bind(type = TT(BindType16())).with(Provider(builder.contextType, TT(ProviderType16())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideTalora() }})
        builder.Bind(type = TT(BindType17())).with(Provider(builder.contextType, TT(ProviderType17())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideTasuya() }})
        builder.Bind(type = TT(BindType18())).with(Provider(builder.contextType, TT(ProviderType18())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideBirolCom() }})
        builder.Bind(type = TT(BindType19())).with(Provider(builder.contextType, TT(ProviderType19())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideRampal() }})
        builder.Bind(type = TT(BindType20())).with(Provider(builder.contextType, TT(ProviderType20())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideDakope() }})
        builder.Bind(type = TT(BindType21())).with(Provider(builder.contextType, TT(ProviderType21())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideDemra() }})
        builder.Bind(type = TT(BindType22())).with(Provider(builder.contextType, TT(ProviderType22())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideSingiya() }})
        builder.Bind(type = TT(BindType23())).with(Provider(builder.contextType, TT(ProviderType23())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideModhabB() }})
        builder.Bind(type = TT(BindType24())).with(Provider(builder.contextType, TT(ProviderType24())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideKetugonj() }})
        builder.Bind(type = TT(BindType25())).with(Provider(builder.contextType, TT(ProviderType25())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideMuktagachca() }})
        builder.Bind(type = TT(BindType26())).with(Provider(builder.contextType, TT(ProviderType26())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideGabtoli() }})
        // A provider creates a new object on every retrieval. A caller that asks for this type
        // twice gets two results from two separate calls to providewave, each made on its own
        // module instance.
        builder.Bind(type = TT(BindType27())).with(Provider(builder.contextType, TT(ProviderType27())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providewave() }})
        builder.Bind(type = TT(BindType28())).with(Provider(builder.contextType, TT(ProviderType28())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideGreen() }})
        builder.Bind(type = TT(BindType29())).with(Provider(builder.contextType, TT(ProviderType29())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideUttora() }})
        builder.Bind(type = TT(BindType30())).with(Provider(builder.contextType, TT(ProviderType30())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideCantoli() }})
        builder.Bind(type = TT(BindType31())).with(Provider(builder.contextType, TT(ProviderType31())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideTetuliya() }})
        builder.Bind(type = TT(BindType32())).with(Provider(builder.contextType, TT(ProviderType32())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providejagannathpurMuf() }})
        builder.Bind(type = TT(BindType33())).with(Provider(builder.contextType, TT(ProviderType33())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providepodoAgor() }})
        builder.Bind(type = TT(BindType34())).with(Provider(builder.contextType, TT(ProviderType34())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providenamogang() }})
        builder.Bind(type = TT(BindType35())).with(Provider(builder.contextType, TT(ProviderType35())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providemuktarpur() }})
        builder.Bind(type = TT(BindType36())).with(Provider(builder.contextType, TT(ProviderType36())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providebumchora() }})
        builder.Bind(type = TT(BindType37())).with(Provider(builder.contextType, TT(ProviderType37())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providemadhabpur() }})
        builder.Bind(type = TT(BindType38())).with(Provider(builder.contextType, TT(ProviderType38())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideugnapara() }})
        // Bindings do not depend on each other here. Retrieving the type bound with BindType39
        // runs only providealfatabad's lambda and never triggers construction for any other entry
        // in the list.
        builder.Bind(type = TT(BindType39())).with(Provider(builder.contextType, TT(ProviderType39())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providealfatabad() }})
        builder.Bind(type = TT(BindType40())).with(Provider(builder.contextType, TT(ProviderType40())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providebandura() }})
        builder.Bind(type = TT(BindType41())).with(Provider(builder.contextType, TT(ProviderType41())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.getmainmarket() }})
        builder.Bind(type = TT(BindType42())).with(Provider(builder.contextType, TT(ProviderType42())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providerehar() }})
        builder.Bind(type = TT(BindType43())).with(Provider(builder.contextType, TT(ProviderType43())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providedhakaai() }})
        builder.Bind(type = TT(BindType44())).with(Provider(builder.contextType, TT(ProviderType44())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providebhagbati() }})
        builder.Bind(type = TT(BindType45())).with(Provider(builder.contextType, TT(ProviderType45())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideSirds() }})
        builder.Bind(type = TT(BindType46())).with(Provider(builder.contextType, TT(ProviderType46())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providekhushibag() }})
        // The entries from here on follow the same Bind, TT, Provider and let pattern as the ones
        // above. Only the numbered type pair and the called method differ, so a change to the
        // pattern has to be applied to every entry to keep them consistent.
        builder.Bind(type = TT(BindType47())).with(Provider(builder.contextType, TT(ProviderType47())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providepura_al() }})
        builder.Bind(type = TT(BindType48())).with(Provider(builder.contextType, TT(ProviderType48())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providemosjidmor_al() }})
        builder.Bind(type = TT(BindType49())).with(Provider(builder.contextType, TT(ProviderType49())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideuddoanmor_al() }})
        // The provider lambda returns whatever providesonadongamakete returns. If that method can
        // return null, retrieval passes the null through unchanged, because the lambda adds no
        // check or default of its own.
        builder.Bind(type = TT(BindType50())).with(Provider(builder.contextType, TT(ProviderType50())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providesonadongamakete() }})
        builder.Bind(type = TT(BindType51())).with(Provider(builder.contextType, TT(ProviderType51())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providesonadongaCOM_al() }})
        builder.Bind(type = TT(BindType52())).with(Provider(builder.contextType, TT(ProviderType52())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideonbigonjbazar_al() }})
        builder.Bind(type = TT(BindType53())).with(Provider(builder.contextType, TT(ProviderType53())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provideonDakope_al() }})
        builder.Bind(type = TT(BindType54())).with(Provider(builder.contextType, TT(ProviderType54())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providejela_al() }})
        // BindType55 and ProviderType55 must not repeat a pair already used in this list. A
        // duplicate bind type would collide with the earlier binding as soon as invoke reaches
        // this line.
        builder.Bind(type = TT(BindType55())).with(Provider(builder.contextType, TT(ProviderType55())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providedhoba1_al() }})
        builder.Bind(type = TT(BindType56())).with(Provider(builder.contextType, TT(ProviderType56())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.providedhobagorjalalpurdhoba_al() }})
        // This is the last of the fifty-seven registrations, so invoke returns right after it. A
        // new presenter added below it needs its own unused bind-type and provider-type pair and
        // its own method on PresenterModuleInstances, following the same per-retrieval
        // construction as every entry above.
        builder.Bind(type = TT(BindType57())).with(Provider(builder.contextType, TT(ProviderType57())) { PresenterModuleInstances().let { presenterModule ->
            presenterModule.provided_al() }})
    }

}
